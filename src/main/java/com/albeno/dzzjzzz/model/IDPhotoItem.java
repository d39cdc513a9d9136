/*
 * A photo size format from the server: id, display title and size text; parcelled as JSON.
 */
package com.albeno.dzzjzzz.model;

public class IDPhotoItem extends JsonParcelable {
    public String id;
    public String title;
    public String size;
}
