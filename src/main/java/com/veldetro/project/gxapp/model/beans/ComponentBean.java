package com.veldetro.project.gxapp.model.beans;


/**
 * A page component and its elements.
 */
public class ComponentBean {
    private int id;
    private String title;
    /**
     * May be null when the answer has no elements; check it before iterating.
     */
    private java.util.List<ComponentBean.ElementBean> element;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.List<ComponentBean.ElementBean> getElement() {
        return element;
    }

    public void setElement(java.util.List<ComponentBean.ElementBean> element) {
        this.element = element;
    }

    /**
     * One entry of a component. It has the same fields as a catalogue item but is a separate
     * class.
     */
    public static class ElementBean {
        private int id;
        private String title;
        private String logo;
        private String url;
        /**
         * An integer code from the answer; nothing here names its values.
         */
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
