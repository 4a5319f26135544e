/*
 * Builds the JSON body for updating a user's fields. buildFromData copies the user id and token,
 * fixes email and platform, and turns the field list into an id-to-value map. It can also add
 * operator and phone entries under fixed keys. Gson serializes the annotated fields under the
 * names given in @SerializedName.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldsUpdateRequest
{
    @SerializedName("Id")
    @Expose
    private String userId;

    @SerializedName("Token")
    @Expose
    private String token;

    @SerializedName("Fields")
    @Expose
    private Map<String, String> fields;

    @SerializedName("Platform")
    @Expose
    private String platform;

    @SerializedName("email")
    @Expose
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns null unless both userId and token are non-null. Callers must handle the null case
     * instead of sending an empty request.
     */
    public static FieldsUpdateRequest buildFromData(String userId, String token, List<Field> fields, String mobileOperatorID, String phoneNumber)
    {
        FieldsUpdateRequest request = null;

        if (userId != null && token != null) {
            request = new FieldsUpdateRequest();
            request.setUserId(userId);
            request.setToken(token);

            // Email is always sent as an empty string and platform as "android", whatever the
            // caller passes.
            request.setEmail("");
            request.setPlatform("android");

            // With a null list, map is null here. A non-null list with no type-2 fields gives an
            // empty map instead.
            Map<String, String> map = FieldsUpdateRequest.getFieldMap(fields);
            // The operator and phone entries are added only when both values are non-null. The
            // keys are sent exactly as written.
            if (mobileOperatorID != null && phoneNumber != null){
                map.put("1EwsobehO0CoBgWfXa4wLw==", mobileOperatorID);
                map.put("2EwsobehO0CoBgWfXa4wLw==", phoneNumber);
            }
            request.setFields(map);
        }

        return request;
    }

    /**
     * Keeps only fields whose type is 2, keyed by id. If two fields share an id, the later one
     * wins because put overwrites.
     */
    private static Map<String, String> getFieldMap(List<Field> fields)
    {
        Map<String, String> fieldsMap = null;

        if (fields != null) {
            fieldsMap = new HashMap<>();
            for (Field field : fields) {
                if (field.getType() == 2) {
                    fieldsMap.put(field.getId(), field.getValue());
                }
            }
        }

        return fieldsMap;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }
    public String getPhone(){
        return phone;
    }
    private String phone;

    /**
     * Returns the value of the first type-0 field, or null when the list is null or holds no such
     * field.
     */
    private static String getPhone(List<Field> fields){
        if(fields != null){
            for(Field field : fields){
                if(field.getType() == 0){
                    return field.getValue();
                }
            }
        }
        return null;
    }
}
