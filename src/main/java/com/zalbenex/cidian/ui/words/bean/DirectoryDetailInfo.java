/*
 * Serializable detail record for one character: code, name, pinyin, structure and diagram,
 * writing, word formation, interpretation, translation, etymology note, scene, video, audio in
 * four voices and calligraphy, plus flags for VIP, collect, learn and which edges show. Several
 * fields have a "Two" counterpart holding a second set of the same kind.
 */
package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DirectoryDetailInfo implements Serializable {

    public String characterWriteTwo;
    public String characterStructureTwo;
    public String characterWordFormationTwo;
    public String characterStructureDiagramTwo;
    /**
     * A newly constructed object has empty exhibit lists rather than null, both for these "Two"
     * lists and for the two plain ones below.
     */
    public List<CharacterExhibitAudio> characterExhibitAudioTwo=new ArrayList<>();
    public List<CharacterExhibitAudio> characterExhibitIntendTwo=new ArrayList<>();
    public String characterCode;
    public String characterName;
    public int characterFontLibrary;
    public String simplifiedPinyin;
    public String characterStructure;
    public String characterStructureDiagram;
    public String characterMark;
    public String characterCartoon;
    public String characterScene;//场景图
    public String characterNameTwo;
    public String characterInterpretation;
    public String characterTranslation;
    public String characterEtymologyRemark;//字源解释
    public String characterWrite;
    public int characterPalace;
    public String characterWordFormation;
    public String characterVideoUrls;
    public String characterVideoPics;
    public String characterAudioMan;
    public String characterAudioWoman;
    public String characterAudioBoy;
    public String characterAudioGirl;
    public int characterId;
    public String characterReal;
    public String characterCalligraphy;

    public List<CharacterExhibitAudio> characterExhibitAudio=new ArrayList<>();
    public List<CharacterExhibitAudio> characterExhibitIntend=new ArrayList<>();


    //四个字库
//    编码字库基本字库标准字库明典字库书法字库
//    1                甲骨文         对应Character  甲骨文     金文
//    2                小篆/大篆     小篆             书法体     行草
//    3 繁体            隶书             楷书             金文
//    4 简体            籀文             行楷             宋体


    public boolean isVip;
    /**
     * The four edge flags topShow, bottomShow, leftShow and rightShow start false on a new object.
     */
    public boolean topShow;
    public boolean bottomShow;
    public boolean isCollect;
    public boolean isLearn;
    public boolean leftShow;
    public boolean rightShow;

    @Override
    public String toString() {
        // Returns only the class name and empty braces; no field values appear.
        return "DirectoryDetailInfo{" +
                '}';
    }
}
