package com.calnevio.org.musnad.models;

public class Bookmark {
    /**
     * Holds the bookmarked hadith's id, which is what getHadithById looks up.
     */
    private Integer hadithNumber;

    public Integer getHadithNumber() {
        return hadithNumber;
    }

    public void setHadithNumber(Integer hadithNumber) {
        this.hadithNumber = hadithNumber;
    }
}
