/*
 * Holds one hadith's record as a bean whose text getters clean the stored text when it is read.
 * getUrduText and getArabicText return the literal string "null" for null or blank text. Otherwise
 * they strip escape sequences and quote markers, write the cleaned text back into the field, and
 * return it. getFormattedChapter maps chapter text containing either of two known phrases to a
 * fixed heading.
 */
package com.calnevio.org.musnad.models;

public class Hadith {

    private Integer hadithNumber;

    private Integer part;

    private Integer topic;

    private String chapter;

    private String arabicText;

    private String urduText;

    private Integer id;

    public Integer getHadithNumber() {
        return hadithNumber;
    }

    public void setHadithNumber(Integer hadithNumber) {
        this.hadithNumber = hadithNumber;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPart() {
        return part;
    }

    public void setPart(Integer part) {
        this.part = part;
    }

    public Integer getTopic() {
        return topic;
    }

    public void setTopic(Integer topic) {
        this.topic = topic;
    }

    public String getChapter() {
        return chapter;
    }

    public String getFormattedChapter() {
        // Matching uses contains, so surrounding text in the chapter still maps. A null chapter
        // skips both checks and is returned as null.
        if(this.chapter!=null){
            if(this.chapter.contains("حضرت صدیق اکبر کی مرویات")){
                return "حضرت صدیق اکبر (رض) کی مرویات";
            }else if(this.chapter.contains("حضرت عمر فاروق عنہ کی مرویات")){
                return "حضرت عمر فاروق (رض) کی مرویات";
            }
        }
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getUrduText() {
        if(urduText == null){
            return "null";
        }
        if(urduText.trim().equals("")){
            return "null";
        }
        // The two-character escape pairs are replaced with spaces before every remaining backslash
        // is removed. In the other order the backslashes would go first and leave stray letters,
        // for example a\r\nb would become arnb instead of a b. The result is stored back, so later
        // calls work on already cleaned text.
        urduText = urduText.replace("\\r\\n"," ").replace("-r-n"," ").replace("\\","").replace("|\"","\"").replace("|'","\"").replace("&","").trim();
        // After the earlier trim, substring(6) drops exactly the six-character prefix: the quote,
        // a space, the three-letter word and a space.
        if(urduText.trim().startsWith("\" اور ") ){
            urduText = urduText.substring(6);
        }
        // This replacement applies only to the returned value and is not saved into the field.
        return urduText.replace("(صلی اللہ علیہ وآلہ وسلم)","ﷺ");
    }

    public void setUrduText(String urduText) {
        this.urduText = urduText;
    }

    public String getArabicText() {
        if(arabicText == null){
            return "null";
        }
        if(arabicText.trim().equals("")){
            return "null";
        }
        // Uses the same cleanup as the Urdu text, minus ampersand removal and the prefix step, and
        // also writes the result back into the field.
        arabicText = arabicText.replace("\\r\\n"," ").replace("-r-n"," ").replace("\\","").replace("|\"","\"").replace("|'","\"").trim();
        return arabicText;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }
}
