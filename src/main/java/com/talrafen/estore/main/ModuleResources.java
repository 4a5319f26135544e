/*
 * Holds one menu button's icon resource, label, target activity class and module type key.
 * handleAllAppModulesResponse overwrites the label and program name with the server's values, and
 * populateMenu reads all four to draw the button and choose its click action.
 */
package com.talrafen.estore.main;

/**
 * Класс, содержащий информацию об отдельной кнопке меню на экране
 * {@link MainActivity}
 */
public class ModuleResources {
    //ресурс иконки
    private int buttonIconId;
    //надпись на кнопке
    private String buttonLabel;
    //активность, с которой ассоциирована кнопка
    private Class activityClass;
    // название модуля
    private String programName;

    /**
     * Leaves the activity class null; populateMenu reads it only for buttons other than the
     * fast-call one.
     */
    public ModuleResources(int buttonIconId) {
        this.buttonIconId = buttonIconId;
    }

    public ModuleResources(int buttonIconId, Class activityClass) {
        this.buttonIconId = buttonIconId;
        this.activityClass = activityClass;
    }

    public int getButtonIconId() {
        return buttonIconId;
    }

    public void setButtonIconId(int buttonIconId) {
        this.buttonIconId = buttonIconId;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
