/*
 * Serializable holder of one social media handle. platform and socialIcon have setters only, while
 * handle and ctaUrl can also be read back.
 */
package com.daltaro.consumer.service.model.product;

import java.io.Serializable;

/**
 * An influencer's social media handle and the link that opens it.
 */
public class SocialHandler implements Serializable {

    public String platform;
    public String socialIcon;
    public String handle;
    /**
     * The link to open for this handle, stored as given with no checks.
     */
    public String ctaUrl;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSocialIcon(String socialIcon) {
        this.socialIcon = socialIcon;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }
}
