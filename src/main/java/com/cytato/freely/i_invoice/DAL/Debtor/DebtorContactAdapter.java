/*
 * Shows a list of DebtorContactRecord objects, one debtorcontactbrw row per contact with name,
 * department, title, mobile and direct phone, email and IM address. Rows are recycled through a
 * DebtorContactHolder kept as the view tag. The list passed to the constructor is stored as given
 * and read on every call.
 */
package com.cytato.freely.i_invoice.DAL.Debtor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.R;

import java.util.List;

public class DebtorContactAdapter extends BaseAdapter {
    Context AContext;
    List<DebtorContactRecord> DebtorContactRecords;

    public DebtorContactAdapter(Context context, List<DebtorContactRecord> Records) {
        this.AContext = context;
        this.DebtorContactRecords = Records;
    }


    @Override
    public int getCount() {
        return DebtorContactRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return DebtorContactRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception, including a position outside the list, makes the method return null
        // instead of a row.
        try {
            View row = convertView;
            DebtorContactRecord p = DebtorContactRecords.get(position);

            if (p == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) AContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DebtorContactHolder holder = null;

            // Views are looked up only when a row is first inflated; a recycled row supplies them
            // from its tag.
            if (row == null) {
                row = inflater.inflate(R.layout.debtorcontactbrw, null);
                holder = new DebtorContactHolder();
                holder.Contact_Name = (TextView) row.findViewById(R.id.txtName);
                holder.Contact_Department = (TextView) row.findViewById(R.id.txtDepartment);
                holder.Contact_Title = (TextView) row.findViewById(R.id.txtTitle);
                holder.Contact_Mobile = (TextView) row.findViewById(R.id.txtMobile);
                holder.Contact_Direct = (TextView) row.findViewById(R.id.txtDirect);
                holder.Contact_Email = (TextView) row.findViewById(R.id.txtEmail);
                holder.Contact_IMAddress = (TextView) row.findViewById(R.id.txtIMAddress);
                row.setTag(holder);
            } else {
                holder = (DebtorContactHolder) row.getTag();
            }

            // Each field is blanked and then set, so a recycled row never keeps text from the
            // contact it showed before.
            holder.Contact_Name.setText("");
            holder.Contact_Department.setText("");
            holder.Contact_Title.setText("");
            holder.Contact_Mobile.setText("");
            holder.Contact_Direct.setText("");
            holder.Contact_Email.setText("");
            holder.Contact_IMAddress.setText("");


            // The getters turn a stored "null" text into an empty string, so missing values show
            // as blank rather than as the word null.
            holder.Contact_Name.setText(p.getName());
            holder.Contact_Department.setText(p.getDepartment());
            holder.Contact_Title.setText(p.getTitle());
            holder.Contact_Mobile.setText(p.getMobilePhone());
            holder.Contact_Direct.setText(p.getDirectPhone());
            holder.Contact_Email.setText(p.getEmailAddress());
            holder.Contact_IMAddress.setText(p.getIMAddress());


            return row;
        } catch (Exception E) {
        }

        return null;
    }


}
