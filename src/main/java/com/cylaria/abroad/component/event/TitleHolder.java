/*
 * Holds a title string that is fixed at construction and read through getTitle.
 */
package com.cylaria.abroad.component.event;

public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
