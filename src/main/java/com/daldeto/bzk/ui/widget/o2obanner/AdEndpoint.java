/*
 * Holds the host, path and salt that O2OBannerRequest uses to build and sign an ad request URL.
 * Each field can be replaced through its setter after construction, and the next URL built reads
 * the current values.
 */
package com.daldeto.bzk.ui.widget.o2obanner;

public class AdEndpoint {
    public static int EXPIRE_SECONDS = 3600;
    private String host;
    private String path;
    private String salt;

    public AdEndpoint(String host, String path, String salt) {
        this.host = host;
        this.path = path;
        this.salt = salt;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("host:").append(host).append(",");
        builder.append("path:").append(path).append(",");
        builder.append("salt:").append(salt);
        builder.append("}");
        return builder.toString();
    }
}
