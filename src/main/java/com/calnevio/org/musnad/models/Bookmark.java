/*
 * Holds the id of one bookmarked hadith, as TextService.getBookmarks reads it back.
 */
package com.calnevio.org.musnad.models;

public class Bookmark {
    private Integer hadithId;

    public Integer getHadithId() {
        return hadithId;
    }

    public void setHadithId(Integer hadithId) {
        this.hadithId = hadithId;
    }
}
