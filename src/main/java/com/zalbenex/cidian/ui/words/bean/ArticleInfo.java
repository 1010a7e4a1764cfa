/*
 * Serializable holder for an article: author, cover, title, text, content and code, a second
 * "more" title, text and author, plus a word count, word code, sort value and an int placement.
 */
package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;

public class ArticleInfo implements Serializable {

    public String articleAuthor;

    public String articleCover;

    public String articleCoverImage;

    public String articleTitle;

    public String articleText;

    public String articleCode;

    public String authorName;

    public String articleContent;

    public String moreArticleTitle;

    public String moreArticleText;

    public String moreAuthorName;

    public int advertPlacement;

    public String articleWordsNumber;

    public String wordCode;

    public String wordArticleSort;
}
