/*
 * Server response for one page of categories: the shared err flag and message from BaseResponse,
 * plus a list of CategoryDetails under data.
 */
package com.talrafen.estore.catalog.rest.models.catalog;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

/**
 * One page of categories of a catalogue path.
 */
public class CategoryData extends BaseResponse {
    @Expose
    private List<CategoryDetails> data;

    public List<CategoryDetails> getData() {
        return data;
    }
}
