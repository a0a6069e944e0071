/*
 * Plain holder pairing an integer index with a title string, both set by the constructor.
 */
package com.cytador.nbpa.javaBean;

public class DataItem {
    public int index;
    public String title = "";
    public DataItem(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
