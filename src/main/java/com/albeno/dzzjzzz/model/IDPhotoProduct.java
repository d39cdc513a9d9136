/*
 * A product for sale with id, name and price as text; Serializable so it can travel in intent
 * extras.
 */
package com.albeno.dzzjzzz.model;

import java.io.Serializable;

public class IDPhotoProduct implements Serializable {
    public String id;
    public String name;
    public String price;
}
