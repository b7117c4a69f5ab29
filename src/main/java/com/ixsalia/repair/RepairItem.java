package com.ixsalia.repair;

/**
 * One thing the self repair can mend: its code (id), and the title and text of its repair prompt.
 */
public class RepairItem {
    public int id;
    public String title;
    public String content;
}
