/*
 * Server reply to a make request: the picture id, a print-version flag, and the produced photos.
 */
package com.albeno.dzzjzzz.model;

import java.util.List;

public class IDPhotoMakeResult extends JsonParcelable {
    public String picId;
    public boolean hasPrintVersion;
    public List<IDPhoto> photos;
}
