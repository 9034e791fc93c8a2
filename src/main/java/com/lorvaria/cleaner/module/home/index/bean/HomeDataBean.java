/*
 * Container for nested home-screen task types. PhoneSpeedTask has getters only; its values are set
 * by deserialization or reflection.
 */
package com.lorvaria.cleaner.module.home.index.bean;

public class HomeDataBean {
    /**
     * id, title and value stay at 0 or null unless filled from outside.
     */
    public static class PhoneSpeedTask {
        private int id;
        private String title;
        private PhoneSpeedTaskValue phoneSpeedTaskValue;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public PhoneSpeedTaskValue getPhoneSpeedTaskValue() {
            return phoneSpeedTaskValue;
        }

        /**
         * showEd can be changed through its setter; harvest is read-only.
         */
        public static class PhoneSpeedTaskValue {
            private boolean showEd;
            private boolean harvest;

            public boolean isShowEd() {
                return showEd;
            }

            public void setShowEd(boolean showEd) {
                this.showEd = showEd;
            }

            public boolean isHarvest() {
                return harvest;
            }
        }
    }
}
