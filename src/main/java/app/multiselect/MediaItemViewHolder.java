/*
 * Looks up the views of one media list row by id and makes the row's root view the target of both
 * clicks and long clicks, which go to this holder. findViewById returns null for an id that the
 * inflated layout lacks, so any of these fields may be null depending on which row layout was
 * used.
 */
package app.multiselect;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.daltezo.music.R;

import app.viewholder.BaseViewHolder;

public class MediaItemViewHolder extends BaseViewHolder implements View.OnLongClickListener, View.OnClickListener {
	public TextView titleText;
	public TextView bodyText;
	public ImageView imageView;
	public TextView secondaryText;

	public TextView timeText;

	public TextView imageCaptionText;
	public View materialCard;

	public MaterialCardView imageTextCard;
	public View dummyView;
	public View dragView;
	public AppCompatImageView menuButton;

	public FrameLayout imageContainer;
	public View paletteContainer;
	public View maskView;
	public MaterialCardView imageCard;

	@Override
	public View getForegroundView() {
		// This row has no separate foreground view, so callers receive null.
		return null;
	}

	@Override
	public boolean onLongClick(View view)
	{
	// Returning false reports the long press as not consumed.
	return false;
	}
	


	public MediaItemViewHolder(View v) {
		super(v);
		titleText = v.findViewById(R.id.title);
		bodyText = v.findViewById(R.id.text);
		secondaryText = v.findViewById(R.id.text2);
		imageView = v.findViewById(R.id.image);
		timeText = v.findViewById(R.id.time);
		imageCaptionText = v.findViewById(R.id.imageText);
		imageTextCard = v.findViewById(R.id.imageTextContainer);
		imageCard = v.findViewById(R.id.imageContainerCard);
		imageContainer = v.findViewById(R.id.imageContainer);
		menuButton = v.findViewById(R.id.menu);
		dragView = v.findViewById(R.id.drag_view);
		paletteContainer = v.findViewById(R.id.paletteColorContainer);
		maskView = v.findViewById(R.id.mask);
		dummyView = v.findViewById(R.id.dummy_view);
		materialCard = v.findViewById(R.id.materialCardView);

		// Transparent, so only the card's contents show.
		if (imageCard != null)
			imageCard.setCardBackgroundColor(Color.TRANSPARENT);


		// The listeners go on the root view, not on a child, so a tap anywhere on the row reaches
		// this holder.
		v.setOnClickListener(this);
		v.setOnLongClickListener(this);
	}



}
