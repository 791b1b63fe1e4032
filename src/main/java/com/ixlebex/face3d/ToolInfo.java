package com.ixlebex.face3d;

import java.util.List;

/**
 * Details of a decoration tool: the style config (jsonData, kept as token) and the names of its
 * bin files (tags).
 */
public class ToolInfo {
    private String token;
    private List<String> tags;
    private String info;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getInfo() {
        return info;
    }
}
