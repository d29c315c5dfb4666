/*
 * Holds a three-level result: status text, then a list of ListBeanX groups, each with a numeric
 * Id, a ModuleName and its own list of ListBean entries. Each ListBean describes one item with a
 * name, icon values, a web URL, a link type and Android and iOS targets. Setters assign the given
 * value or list reference unchanged and getters return it, so unset Strings and lists read back as
 * null.
 */
package com.zentaria.dallas_mo.bean;

public class Mode8MessageBean {

    private String IsOK;
    private String Msg;
    /**
     * The list type is written as java.util.List in full because the file has no import for it.
     */
    private java.util.List<ListBeanX> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public java.util.List<ListBeanX> getList() {
        return List;
    }

    public void setList(java.util.List<ListBeanX> List) {
        this.List = List;
    }

    /**
     * A group's Id is an int, so an unset Id reads as 0 rather than null, unlike every String
     * field here.
     */
    public static class ListBeanX {
        private int Id;
        private String ModuleName;
        /**
         * Entries keep the order of the list they were given; nothing here sorts or deduplicates
         * them.
         */
        private java.util.List<ListBean> List;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public java.util.List<ListBean> getList() {
            return List;
        }

        public void setList(java.util.List<ListBean> List) {
            this.List = List;
        }

        /**
         * Each entry holds both a web URL and native targets. Which one applies is not decided
         * here, and all of them may be set at once.
         */
        public static class ListBean {
            private String Name;
            private String IconImg;
            private String WebUrl;
            private String LinkType;
            private String AndroidClass;
            private String IosClass;
            private String IosStoryBoard;
            private String IosIdentity;
            /**
             * IsFaceCertified is a string flag rather than a boolean, so callers compare its text.
             */
            private String IsFaceCertified;
            /**
             * KgRate is text, so any numeric use requires parsing; a null or non-numeric value is
             * not guarded here.
             */
            private String KgRate;
            /**
             * Icon and IconImg are separate fields with their own setters; setting one leaves the
             * other unchanged.
             */
            private String Icon;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getIconImg() {
                return IconImg;
            }

            public void setIconImg(String IconImg) {
                this.IconImg = IconImg;
            }

            public String getWebUrl() {
                return WebUrl;
            }

            public void setWebUrl(String WebUrl) {
                this.WebUrl = WebUrl;
            }

            public String getLinkType() {
                return LinkType;
            }

            public void setLinkType(String LinkType) {
                this.LinkType = LinkType;
            }

            public String getAndroidClass() {
                return AndroidClass;
            }

            public void setAndroidClass(String AndroidClass) {
                this.AndroidClass = AndroidClass;
            }

            public String getIosClass() {
                return IosClass;
            }

            public void setIosClass(String IosClass) {
                this.IosClass = IosClass;
            }

            public String getIosStoryBoard() {
                return IosStoryBoard;
            }

            public void setIosStoryBoard(String IosStoryBoard) {
                this.IosStoryBoard = IosStoryBoard;
            }

            public String getIosIdentity() {
                return IosIdentity;
            }

            public void setIosIdentity(String IosIdentity) {
                this.IosIdentity = IosIdentity;
            }

            public String getIsFaceCertified() {
                return IsFaceCertified;
            }

            public void setIsFaceCertified(String IsFaceCertified) {
                this.IsFaceCertified = IsFaceCertified;
            }

            public String getKgRate() {
                return KgRate;
            }

            public void setKgRate(String KgRate) {
                this.KgRate = KgRate;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }
        }
    }
}
