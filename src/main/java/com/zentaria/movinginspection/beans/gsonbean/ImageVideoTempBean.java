/*
 * Wraps a list of attachment records, each tied to its event by eventId. Each record is a flat set
 * of Strings holding a type, several path fields and a name. Nothing here combines the path fields
 * or checks annexType, so callers decide how to build a location and how to treat each type.
 */
package com.zentaria.movinginspection.beans.gsonbean;

import java.util.List;

/**
 * Attachments stored on the server for an event; annexType "0" is an image.
 */
public class ImageVideoTempBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * Stored as a String with no enum or number behind it, so code that tests for the image
         * case must compare text.
         */
        private String annexType;
        private String annexPath;
        private String annexName;
        private String imageUrl;
        private String subPath;
        /**
         * Lets each attachment be matched back to its event without the outer object holding an
         * event id.
         */
        private String eventId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnnexType() {
            return annexType;
        }

        public void setAnnexType(String annexType) {
            this.annexType = annexType;
        }

        public String getAnnexPath() {
            return annexPath;
        }

        public void setAnnexPath(String annexPath) {
            this.annexPath = annexPath;
        }

        public String getAnnexName() {
            return annexName;
        }

        public void setAnnexName(String annexName) {
            this.annexName = annexName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSubPath() {
            return subPath;
        }

        public void setSubPath(String subPath) {
            this.subPath = subPath;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }
}
