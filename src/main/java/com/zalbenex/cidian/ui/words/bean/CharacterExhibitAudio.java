/*
 * Serializable record for one character exhibit entry: code, name, man and woman fields, scene,
 * binary, interpretation, a font library number, and a diagram code with white, dark and grey
 * picture variants.
 */
package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;

public class CharacterExhibitAudio implements Serializable {
    public String code;
    public String man;
    public String name;
    public String woman;
    public String scene;
    public String binary;
    public String interpretation;

    public int fontLibrary;
    public String diagramPicWhite;
    public String diagramPicDark;
    public String diagramCode;
    public String diagramPicGrey;

    @Override
    public String toString() {
        // Prints code, name, binary, font library and the diagram fields; man, woman, scene and
        // interpretation are left out.
        return "CharacterExhibitAudio{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", binary='" + binary + '\'' +
                ", fontLibrary=" + fontLibrary +
                ", diagramPicWhite='" + diagramPicWhite + '\'' +
                ", diagramPicDark='" + diagramPicDark + '\'' +
                ", diagramCode='" + diagramCode + '\'' +
                ", diagramPicGrey='" + diagramPicGrey + '\'' +
                '}';
    }
}
