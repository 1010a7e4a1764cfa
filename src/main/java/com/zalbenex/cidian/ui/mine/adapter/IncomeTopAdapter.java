/*
 * Binds a list of BeInvitedUsersModel to rows that each show two amounts, the user balance and the
 * recharge balance, each prefixed by two string resources. The list is kept by reference, so items
 * added later appear once the adapter is told its data changed. A SimpleListener can be set and
 * read back, but getView never calls it.
 */
package com.zalbenex.cidian.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListener;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersModel;

import java.util.List;

public class IncomeTopAdapter extends BaseAdapter {

    private List<BeInvitedUsersModel> list;
    private SimpleListener simpleListener;

    public SimpleListener getSimpleListener() {
        return simpleListener;
    }

    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    public IncomeTopAdapter(Context context, List<BeInvitedUsersModel> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;

    @Override
    public int getCount() {
        // The row count follows the list size, so the list passed in must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHold {

        private TextView userBalance;
        private TextView rechargeBalance;

        private LinearLayout row;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = new ViewHold();
        // Inflates a row only when no recycled view is offered and caches its child views in the
        // view's tag; a recycled view gives back its cached holder instead.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_income_top, null);
            viewHold.row = convertView.findViewById(R.id.linearChatonline);
            viewHold.userBalance = convertView.findViewById(R.id.chat_online_service);
            viewHold.rechargeBalance = convertView.findViewById(R.id.chat_online_questions);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        BeInvitedUsersModel model = list.get(position);


        // Each stored value is divided by 100 and shown with two decimals, so "12345" becomes
        // 123.45. A null value throws NullPointerException and non-numeric text throws
        // NumberFormatException. Formatting uses the default locale, so the decimal mark follows
        // the device.
        String balance = context.getString(R.string.mine_wall_user_bal) + context.getString(R.string.learn_price) + String.format("%.2f", Double.parseDouble(model.userBalance) / 100);
        String recharge = context.getString(R.string.mine_wall_recharge_bal) + context.getString(R.string.learn_price) + String.format("%.2f", Double.parseDouble(model.rechargeBalance) / 100);


        viewHold.userBalance.setText(balance);
        viewHold.rechargeBalance.setText(recharge);


        return convertView;
    }
}
