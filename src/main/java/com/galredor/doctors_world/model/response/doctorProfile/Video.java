package com.galredor.doctors_world.model.response.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a doctor. It is sent to MediaVideos as Gson JSON in the "VideoData" extra
 * and read there as DoctorVideos.Data, so the key "video" must stay the same in both.
 */
public class Video {

    /**
     * Every field goes into the VideoData JSON, so a key is read on the other side only if
     * DoctorVideos.Data declares it.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The YouTube link; the id is the text after its last "=".
     */
    @SerializedName("video")
    @Expose
    private String video;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For a link ending in ?v=abc123, the id is abc123.
     */
    public String getVideo() {
        return video;
    }

}
