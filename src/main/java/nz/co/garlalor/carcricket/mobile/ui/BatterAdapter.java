/*
 * Shows each BatterDetails row as the batter's name only. Rows are inflated from the layout id
 * given at construction and are reused through a ViewHolder kept in the view's tag, so the name
 * TextView is looked up once per row view rather than on every bind.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.facade.BatterDetails;

class BatterAdapter extends ArrayAdapter<BatterDetails> {

  /**
   * The Activity is used only to reach the layout inflater; inside getView the ViewGroup argument
   * of the same name shadows this field.
   */
  private final Activity parent;
  private final int layoutId;

  public BatterAdapter(final Context context, final Activity parent,
      final int layoutId, final List<BatterDetails> availableBatters) {

    super(context, layoutId, availableBatters);
    this.parent = parent;
    this.layoutId = layoutId;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;

    // A null convertView means no recycled row is available, so a new one is built and gets its
    // holder as the tag; recycled rows already carry one.
    if (rowView == null) {
      rowView = inflate();
      final TextView name = (TextView) rowView
          .findViewById(R.id.list_item_batter_name);

      final ViewHolder viewHolder = new ViewHolder(name);
      rowView.setTag(viewHolder);

    }

    final BatterDetails batter = getItem(position);

    final ViewHolder holder = (ViewHolder) rowView.getTag();
    holder.setBatter(batter);

    return rowView;
  }

  private View inflate() {
    final LayoutInflater layoutInflater = (LayoutInflater) this.parent
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated with no root, so the row is not attached here; the ListView adds it itself.
    return layoutInflater.inflate(layoutId, null);
  }

  private static class ViewHolder {
    private TextView text;

    public ViewHolder(TextView text) {
      this.text = text;
    }

    public void setBatter(BatterDetails batter) {
      this.text.setText(batter.getName());
    }
  }
}
