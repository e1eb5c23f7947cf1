/*
 * Holds one chapter's record as a plain bean filled through setters. getFormattedTopic returns a
 * fixed Urdu heading for ids 1 and 2, and the stored topic for any other id.
 */
package com.calnevio.org.musnad.models;

public class Chapter {
    private Integer id;

    private String topic;

    private String book;

    private Integer hadithCount;

    private Integer firstHadithId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public String getFormattedTopic() {
        // The id is compared with equals on the Integer, so setId must be called first or this
        // throws a NullPointerException. For ids other than 1 and 2 a null topic comes back as
        // null.
        if(this.id.equals(1)){
            return "حضرت صدیق اکبر (رض) کی مرویات";
        }else if(this.id.equals(2)){
            return "حضرت عمر فاروق (رض) کی مرویات";
        }else {
            return topic;
        }
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public Integer getHadithCount() {
        return hadithCount;
    }

    public void setHadithCount(Integer hadithCount) {
        this.hadithCount = hadithCount;
    }

    public Integer getFirstHadithId() {
        return firstHadithId;
    }

    public void setFirstHadithId(Integer firstHadithId) {
        this.firstHadithId = firstHadithId;
    }
}
