/*
 * One rendered photo from a make result: its index and two image URLs; it is parcelled as JSON.
 */
package com.albeno.dzzjzzz.model;

public class IDPhoto extends JsonParcelable {
    public int index;
    public String url;
    public String url_print;
}
