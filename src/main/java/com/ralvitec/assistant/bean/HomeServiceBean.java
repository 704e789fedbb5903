/*
 * An unchanging grid cell: the constructor sets the service type, icon and label once, and only
 * getters read them back, so a changed cell needs a new object.
 */
package com.ralvitec.assistant.bean;

/**
 * One cell of the home service grid.
 */
public class HomeServiceBean {

    private long serviceType;
    private int iconRes;
    private String serviceName;

    public HomeServiceBean(long serviceType, int iconRes, String serviceName) {
        this.serviceType = serviceType;
        this.iconRes = iconRes;
        this.serviceName = serviceName;
    }

    public long getServiceType() {
        return serviceType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getServiceName() {
        return serviceName;
    }
}
