/*
 * Lists the entries of one directory in an Android list, with the most recently modified first.
 * The directory comes from the constructor or from updateParentPath, and each time initList
 * rereads and sorts it into the files array. getCount, getItem and getView then read from that
 * array. A null directory, or one whose listing fails, leaves the array null and the list empty.
 */
package com.renvaren.base.ui.adapter.exception;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvaren.base.utils.MyTime;
import com.renvaren.support.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileAdapter extends BaseAdapter {
    private File parentPath;
    private File[] files;
    private Context context;

    public FileAdapter(Context context, File f) {
        this.context = context;
        this.parentPath = f;
        initList();
    }

    private void initList() {
        if (parentPath != null) {
            // listFiles returns null when the path is not a readable directory, so the null check
            // below covers that case as well as a null parent.
            files = parentPath.listFiles();
            if (files != null) {
                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        // Sorts in descending order of modification time: with times 200 and 100,
                        // the file at 200 compares as smaller and is placed first, and equal times
                        // return 0.
                        if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } else {
            files = null;
        }
    }

    public void updateParentPath(File f) {
        this.parentPath = f;
        initList();
        // notifyDataSetChanged must follow initList so the list asks getCount and getView again
        // against the new array.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (files == null) {
            return 0;
        }
        return files.length;
    }

    @Override
    public Object getItem(int i) {
        return files[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup arg2) {
        // Rows are recycled, so a reused row keeps its earlier text and visibility; both branches
        // below set every field they rely on.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.msdy_baseui_list_item_file, arg2, false);
        }
        File f = files[i];

        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView size = (TextView) convertView.findViewById(R.id.tv_size);

        if (f.isFile()) {
            name.setText(f.getName());
            time.setText(MyTime.getLongToDate("MM-dd HH:mm", f.lastModified()));
            size.setText(Formatter.formatFileSize(context, f.length()));
            time.setVisibility(View.VISIBLE);
            size.setVisibility(View.VISIBLE);
        } else {
            name.setText(f.getName());
            // INVISIBLE rather than GONE keeps the row's space for time and size, and it also
            // hides values left over from a recycled file row.
            time.setVisibility(View.INVISIBLE);
            size.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
