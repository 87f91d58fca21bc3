/*
 * Binds IntImacyListActivity's nine view fields by id and sends clicks on the back row and on
 * tx_qd to its onClickButton, which tells the two apart by id. Each findRequiredView call fails
 * with its description string when the id is missing from the layout, so bind has to follow
 * setContentView. unbind nulls the same nine fields and leaves the listeners on their views.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IntImacyListActivity$$ViewBinder<T extends IntImacyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
        target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        // linlay_right is bound only as a field; the activity's OnClick list leaves it out, so it
        // gets no listener.
        view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight'");
        target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
        // castView converts the found view to the field's CircleImageView type and raises an error
        // that names the field if the layout holds a different type.
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
        view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
        target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
        view = finder.findRequiredView(source, R.id.tx_gxqm, "field 'txGxqm'");
        target.txGxqm = finder.castView(view, R.id.tx_gxqm, "field 'txGxqm'");
        view = finder.findRequiredView(source, R.id.tx_id, "field 'txId'");
        target.txId = finder.castView(view, R.id.tx_id, "field 'txId'");
        view = finder.findRequiredView(source, R.id.tx_sjh, "field 'txSjh'");
        target.txSjh = finder.castView(view, R.id.tx_sjh, "field 'txSjh'");
        // tx_qd is both a field and a click source, so like linlay_back it gets a field and a
        // listener.
        view = finder.findRequiredView(source, R.id.tx_qd, "field 'txQd' and method 'onClickButton'");
        target.txQd = finder.castView(view, R.id.tx_qd, "field 'txQd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_xb, "field 'imageXb'");
        target.imageXb = finder.castView(view, R.id.image_xb, "field 'imageXb'");
    }

    @Override
    public void unbind(T target) {
        target.linlayBack = null;
        target.linlayRight = null;
        target.profileImage = null;
        target.txName = null;
        target.txGxqm = null;
        target.txId = null;
        target.txSjh = null;
        target.txQd = null;
        target.imageXb = null;
    }
}
