package app.listener;

import app.editing.EditSettings;
import app.model2.RenderResult;

public interface ItemClickListener {
    void onItemClick(RenderResult itemClickEvent, EditSettings menuItemClickEvent, int index);
}
