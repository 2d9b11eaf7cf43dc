package transforms;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Cover art cut to fill the requested size, as Glide's CenterCrop does. */
public final class ArtTransformation extends CenterCrop {
}
