// Stand-in for the MZBanner library's MZHolderCreator: makes a view holder for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
