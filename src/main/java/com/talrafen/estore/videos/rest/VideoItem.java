package com.talrafen.estore.videos.rest;

import com.google.gson.annotations.Expose;

public class VideoItem {

    @Expose
    private String vidId;

    @Expose
    private String title;

    @Expose
    private String parsed;

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @Expose
    private String duration;




    /**
     * 
     * @return
     *     The vidId
     */
    public String getVidId() {
        return vidId;
    }

    /**
     * 
     * @param vidId
     *     The vidId
     */
    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The parsed
     */
    public String getParsed() {
        return parsed;
    }

    /**
     * 
     * @param parsed
     *     The parsed
     */
    public void setParsed(String parsed) {
        this.parsed = parsed;
    }


    /**
     * 
     * @return
     *     The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 
     * @param duration
     *     The duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }


}
