/*
 * Holds the module list that Gson builds from an app-modules reply, adding a data array of
 * CommonModule entries to the fields of BaseResponse. Each entry gives a module name, program
 * name, sort value and visibility flag through plain getters.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class AllAppModulesResponce extends BaseResponse{
    @Expose
    @SerializedName("data")
    private List<CommonModule> data;

    public List<CommonModule> getData() {
        return data;
    }
    public static class CommonModule {
        @Expose
        @SerializedName("moduleName")
        private String moduleName;
        @Expose
        @SerializedName("programName")
        private String programName;
        @Expose
        @SerializedName("SortOrder")
        private int sortValue;
        @Expose
        @SerializedName("isVisible")
        private boolean isVisible;

        public String getModuleName() {
            return moduleName;
        }

        public String getProgramName() {
            return programName;
        }

        public int getSortValue() {
            return sortValue;
        }

        public boolean isVisible() {
            return isVisible;
        }
    }
}
