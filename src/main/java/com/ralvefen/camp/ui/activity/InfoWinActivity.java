/*
 * Shows the store details passed in the launch intent and makes them clickable. getIntent stores a
 * location and four strings as extras, and initView reads them back by the same keys and fills the
 * views. onClick tells the views apart by id: the place view opens a geo URI and either phone view
 * opens the dialler.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Location;
import com.ralvefen.camp.ui.activity.base.BaseSwipeActivity;
import com.ralvefen.camp.view.TitleView;

/**
 * One service store: name, address, place and phone numbers; a number opens the dialler, the place a map app.
 */
public class InfoWinActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * Set from the extra in initView and read by onClick; it is null when no location was passed.
     */
    private Location location;

    public static Intent getIntent(Context context, Location location, String phone, String address, String name, String shopPhone) {
        Intent intent = new Intent(context, InfoWinActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("name", name);
        intent.putExtra("shopPhone", shopPhone);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_win;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        location = (Location) intent.getSerializableExtra("location");
        ((TitleView) findViewById(R.id.titleBar)).setCenterText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_address)).setText(getString(R.string.uib_address, intent.getStringExtra("address")));
        TextView place = (TextView) findViewById(R.id.tv_location);
        // The place view gets a click listener only when a location exists, so onClick never
        // builds the geo URI from a null location. For example, lat 30.5 and lng 114.3 give
        // geo:30.5,114.3.
        if (location != null) {
            place.setText(getString(R.string.uib_location, location.lat, location.lng));
            place.setOnClickListener(this);
        }
        show(R.id.tv_phone, R.string.uib_store_phone, intent.getStringExtra("phone"));
        show(R.id.tv_shop_phone, R.string.uib_store_mobile, intent.getStringExtra("shopPhone"));
    }

    private void show(int id, int format, String number) {
        TextView view = (TextView) findViewById(id);
        view.setText(getString(format, number));
        // The tag carries the raw number for onClick; for example, a number 0123 becomes the URI
        // tel:0123.
        view.setTag(number);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = v.getId() == R.id.tv_location
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + location.lat + "," + location.lng))
                : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag()));
        // Starting the activity only when some app resolves the intent avoids an
        // ActivityNotFoundException on devices with no dialler or map app.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
