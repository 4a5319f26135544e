/*
 * Defines the string keys that name app modules in server requests and in the push target map,
 * plus the platform value sent with requests. PROFILE and REGISTRATION share the value
 * "registration", and CART is not listed in MODULE_TYPES.
 */
package com.talrafen.estore.main;

/**
 * Класс содержит константы типов модулей приложения.<br/><hr/>
 */
public class Modules {
    public static final String MAIN = "main";
    public static final String PROFILE = "registration";
    public static final String CATALOGUE = "catalogue";
    public static final String GALLERY = "gallery";
    public static final String SERVICES = "services";
    public static final String PROMO = "promo";
    public static final String VIDEOS = "videos";
    public static final String INFO = "info";
    public static final String CONTACTS = "contacts";
    public static final String CALLBACK = "callback";
    public static final String REGISTRATION = "registration";
    public static final String CART = "basket";
    public static final String FAST_CALL = "clicktocall";
    public static final String PLATFORM = "android";
    /**
     * Массив, содержащий все базовые типы модулей приложения
     */
    public static final String[] MODULE_TYPES = new String[]{
            CATALOGUE, SERVICES, PROMO, VIDEOS, INFO, CONTACTS, CALLBACK, REGISTRATION, FAST_CALL, GALLERY
    };
}
