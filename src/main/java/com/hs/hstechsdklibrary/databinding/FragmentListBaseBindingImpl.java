/*
 * Connects a list-screen layout to a ListViewBaseViewModel through Android data binding: a title
 * bar with centre, left and right titles, a back image, a right image, top and bottom layouts, a
 * loading layout and an XRecyclerView. The constructor maps eleven views from the root, clears
 * their tags and calls invalidateAll, which schedules the first binding pass. setViewModel and the
 * field-change handlers OR bits into the shared mDirtyFlags mask under the instance lock.
 * executeBindings later takes that mask, re-reads only the view-model fields whose bits are set,
 * re-registers observers on them, and pushes visibility, text, click and adapter values into the
 * views.
 */
package com.hs.hstechsdklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hs.hstechsdklibrary.BR;

/**
 * Data must reach the views through setViewModel or setVariable; until a view model is set, every
 * read below falls back to null or false.
 */
public class FragmentListBaseBindingImpl extends FragmentListBaseBinding  {

    /**
     * Both static tables are null because the layout has no included layouts and no views found by
     * id alone, so mapBindings locates every view by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public FragmentListBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eleven-slot array, indices 0 through 10, from the tagged views
        // under root; the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentListBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable fields the base class can watch, matching localFieldId
        // 0 to 8 in onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.hs.hstechsdklibrary.loadingutils.LoadingLayout) bindings[8]
            , (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find each view, so the tag slot is free
        // for other use.
        this.ivBack.setTag(null);
        this.ivImgRight.setTag(null);
        this.listBaseBottomLayout.setTag(null);
        this.listBaseTopLayout.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerview.setTag(null);
        this.rlBe.setTag(null);
        this.tvTitleCenter.setTag(null);
        this.tvTitleLeft.setTag(null);
        this.tvTitleRight.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the scheduled pass never sees a null
        // view; it replaces the all-ones starting mask with 0x400.
        invalidateAll();
    }

    /**
     * Setting exactly 0x400 is enough to refresh everything, because each per-field test in
     * executeBindings includes 0x400 (for example 0x601 & 0x400 != 0), and the one-time layout
     * manager setup runs only on this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; executeBindings zeroes the mask, so this turns
     * false after a pass until the next change or invalidation.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding untouched,
     * and the cast means a variable of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before bit 0x200 is set so the next pass reads the new object; 0x200
     * is part of every field mask, so a new view model re-reads and re-registers all nine
     * observables and the four commands.
     */
    @Override
    public void setViewModel(@Nullable com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies any property callbacks on this binding that viewModel changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings; returning
     * true tells the base class a bit was marked and a rebind is needed, while unknown ids return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowTitle((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLeftTitle((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsTopLauyou((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsBottomLauyou((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelRightTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelObservableList((androidx.databinding.ObservableList) object, fieldId);
            case 7 :
                return onChangeViewModelIsRightImg((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsRightTitle((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for a BR._all notification, which is what
     * ObservableField.set and list changes deliver; other field ids return false and cause no
     * rebind.
     */
    private boolean onChangeViewModelIsShowTitle(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the same title text on both the centre and the left title views.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 recomputes the paired visibilities of the centre and left titles.
     */
    private boolean onChangeViewModelIsLeftTitle(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLeftTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the top layout's visibility.
     */
    private boolean onChangeViewModelIsTopLauyou(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTopLauyou, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the bottom layout's visibility.
     */
    private boolean onChangeViewModelIsBottomLauyou(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsBottomLauyou, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the right title's text, not its visibility, which follows bit 0x100.
     */
    private boolean onChangeViewModelRightTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelRightTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 fires on any change to the list, and rebinds the recycler adapter with the current
     * item binding, list and adapter.
     */
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList ViewModelObservableList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes only the right image's visibility.
     */
    private boolean onChangeViewModelIsRightImg(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsRightImg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes only the right title's visibility.
     */
    private boolean onChangeViewModelIsRightTitle(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsRightTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies only the parts of the view state whose dirty bits are set, reading each view-model
     * field at most once per pass.
     */
    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock means a change arriving during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single snapshot keeps one pass from mixing fields of two view models if setViewModel
        // runs meanwhile.
        com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel viewModel = mViewModel;
        int viewModelIsTopLauyouViewVISIBLEViewGONE = 0;
        int viewModelIsShowTitleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelRightTitleGet = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelOnRefreshCommand = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelOnLoadMoreCommand = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelOnReloadRequest = null;
        com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand viewModelClose = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRightTitle = null;
        int viewModelIsBottomLauyouViewVISIBLEViewGONE = 0;
        int viewModelIsLeftTitleViewGONEViewVISIBLE = 0;
        int viewModelIsLeftTitleViewVISIBLEViewGONE = 0;
        int viewModelIsRightImgViewVISIBLEViewGONE = 0;
        int viewModelRightTitleVisibility = 0;
        androidx.databinding.ObservableList viewModelObservableList = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsTopLauyou = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLeftTitle = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsBottomLauyou = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowTitle = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRightImg = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRightTitle = null;
        java.lang.String viewModelTitleGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter viewModelAdapter = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        boolean viewModelIsShowTitleGet = false;
        boolean viewModelIsLeftTitleGet = false;
        boolean viewModelIsTopLauyouGet = false;
        boolean viewModelIsBottomLauyouGet = false;
        boolean viewModelIsRightImgGet = false;
        boolean viewModelIsRightTitleGet = false;

        // 0x7ff covers bits 0 through 10, every tracked flag, so an empty mask skips all reads.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x601 is the isShowTitle bit plus the viewModel and invalidateAll bits; for example,
            // a dirty mask of 0x200 gives 0x200 & 0x601 = 0x200 and enters here.
            if ((dirtyFlags & 0x601L) != 0) {
                // read viewModel.isShowTitle
                viewModelIsShowTitle = (viewModel != null) ? viewModel.isShowTitle : null;
                // Points slot 0 at the current field, dropping the listener on a previous view
                // model's field; a null field just clears the slot.
                updateRegistration(0, viewModelIsShowTitle);
                // safeUnbox turns a null Boolean into false, so a missing view model or unset
                // field hides rlBe.
                viewModelIsShowTitleGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsShowTitle != null) ? viewModelIsShowTitle.get() : null);
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelIsShowTitleGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                viewModelIsShowTitleViewVISIBLEViewGONE = viewModelIsShowTitleGet ? View.VISIBLE : View.GONE;
            }

            // The commands are plain fields, not observables, so they are re-read only on a new
            // view model or full invalidation and need no registration; with no view model they
            // stay null.
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onRefreshCommand
                    viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                    // read viewModel.onLoadMoreCommand
                    viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                    // read viewModel.onReloadRequest
                    viewModelOnReloadRequest = viewModel.onReloadRequest;
                    // read viewModel.close
                    viewModelClose = viewModel.close;
                }
            }

            // The title is read once and later written to both the centre and left title views.
            if ((dirtyFlags & 0x602L) != 0) {
                // read viewModel.title
                viewModelTitle = (viewModel != null) ? viewModel.title : null;
                updateRegistration(1, viewModelTitle);
                // read viewModel.title.get()
                viewModelTitleGet = (viewModelTitle != null) ? viewModelTitle.get() : null;
            }

            // One flag drives two opposite visibilities: true gives the left title VISIBLE and the
            // centre title GONE, false gives the reverse.
            if ((dirtyFlags & 0x604L) != 0) {
                // read viewModel.isLeftTitle
                viewModelIsLeftTitle = (viewModel != null) ? viewModel.isLeftTitle : null;
                updateRegistration(2, viewModelIsLeftTitle);
                viewModelIsLeftTitleGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsLeftTitle != null) ? viewModelIsLeftTitle.get() : null);
                if((dirtyFlags & 0x604L) != 0) {
                    if(viewModelIsLeftTitleGet) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                viewModelIsLeftTitleViewGONEViewVISIBLE = viewModelIsLeftTitleGet ? View.GONE : View.VISIBLE;
                viewModelIsLeftTitleViewVISIBLEViewGONE = viewModelIsLeftTitleGet ? View.VISIBLE : View.GONE;
            }

            // Same pattern as isShowTitle, feeding the top layout's visibility through slot 3.
            if ((dirtyFlags & 0x608L) != 0) {
                // read viewModel.isTopLauyou
                viewModelIsTopLauyou = (viewModel != null) ? viewModel.isTopLauyou : null;
                updateRegistration(3, viewModelIsTopLauyou);
                viewModelIsTopLauyouGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsTopLauyou != null) ? viewModelIsTopLauyou.get() : null);
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelIsTopLauyouGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                viewModelIsTopLauyouViewVISIBLEViewGONE = viewModelIsTopLauyouGet ? View.VISIBLE : View.GONE;
            }

            // Same pattern, feeding the bottom layout's visibility through slot 4.
            if ((dirtyFlags & 0x610L) != 0) {
                // read viewModel.isBottomLauyou
                viewModelIsBottomLauyou = (viewModel != null) ? viewModel.isBottomLauyou : null;
                updateRegistration(4, viewModelIsBottomLauyou);
                viewModelIsBottomLauyouGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsBottomLauyou != null) ? viewModelIsBottomLauyou.get() : null);
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelIsBottomLauyouGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                viewModelIsBottomLauyouViewVISIBLEViewGONE = viewModelIsBottomLauyouGet ? View.VISIBLE : View.GONE;
            }

            // Item binding, adapter and list are read together so any list change rebinds the
            // adapter with the current item binding; only the list is observed.
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.observableList
                    viewModelObservableList = viewModel.observableList;
                }
                // Sits outside the null check, so with no view model it passes null and clears
                // slot 6.
                updateRegistration(6, viewModelObservableList);
            }

            // Reads the right title text through slot 5; its visibility is handled separately
            // under 0x700.
            if ((dirtyFlags & 0x620L) != 0) {
                // read viewModel.rightTitle
                viewModelRightTitle = (viewModel != null) ? viewModel.rightTitle : null;
                updateRegistration(5, viewModelRightTitle);
                // read viewModel.rightTitle.get()
                viewModelRightTitleGet = (viewModelRightTitle != null) ? viewModelRightTitle.get() : null;
            }

            // Same pattern as the other Boolean flags, feeding the right image's visibility
            // through slot 7.
            if ((dirtyFlags & 0x680L) != 0) {
                // read viewModel.isRightImg
                viewModelIsRightImg = (viewModel != null) ? viewModel.isRightImg : null;
                updateRegistration(7, viewModelIsRightImg);
                viewModelIsRightImgGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsRightImg != null) ? viewModelIsRightImg.get() : null);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelIsRightImgGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                viewModelIsRightImgViewVISIBLEViewGONE = viewModelIsRightImgGet ? View.VISIBLE : View.GONE;
            }

            // The right title's visibility comes from this flag alone, independent of whether its
            // text is null.
            if ((dirtyFlags & 0x700L) != 0) {
                // read viewModel.isRightTitle
                viewModelIsRightTitle = (viewModel != null) ? viewModel.isRightTitle : null;
                updateRegistration(8, viewModelIsRightTitle);
                viewModelIsRightTitleGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsRightTitle != null) ? viewModelIsRightTitle.get() : null);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelIsRightTitleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                viewModelRightTitleVisibility = viewModelIsRightTitleGet ? View.VISIBLE : View.GONE;
            }
        }

        // Wires the back click, the loading layout's reload request and the recycler's refresh and
        // load-more commands; null commands are passed through unchanged.
        if ((dirtyFlags & 0x600L) != 0) {
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, viewModelClose, false);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.loadinglayout.ViewAdapter.setReLoadRequests(this.loading, viewModelOnReloadRequest);
            com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.xrecycleview.ViewAdapter.setOnRefreshLoadingMore(this.recyclerview, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
        }
        // Right image shown only when isRightImg is true.
        if ((dirtyFlags & 0x680L) != 0) {
            this.ivImgRight.setVisibility(viewModelIsRightImgViewVISIBLEViewGONE);
        }
        // Bottom layout shown only when isBottomLauyou is true.
        if ((dirtyFlags & 0x610L) != 0) {
            this.listBaseBottomLayout.setVisibility(viewModelIsBottomLauyouViewVISIBLEViewGONE);
        }
        // Top layout shown only when isTopLauyou is true.
        if ((dirtyFlags & 0x608L) != 0) {
            this.listBaseTopLayout.setVisibility(viewModelIsTopLauyouViewVISIBLEViewGONE);
        }
        // Tested against 0x400 alone, so the linear layout manager and the fixed recycler text are
        // set on invalidateAll only, which the constructor calls, and not again on setViewModel.
        if ((dirtyFlags & 0x400L) != 0) {
                com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerview, com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.recyclerview.LayoutManagers.linear());
                com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.xrecycleview.ViewAdapter.setRecyclerText(this.recyclerview, "我是有底线的", (java.lang.String) null);
        }
        // The last two arguments are always null, so the adapter helper receives no item-id
        // provider and no view-holder factory.
        if ((dirtyFlags & 0x640L) != 0) {
                com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.xrecycleview.ViewAdapter.setXRecycleViewAdapter(this.recyclerview, viewModelItemBinding, viewModelObservableList, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null
);
        }
        // rlBe is shown only when isShowTitle is true, hidden otherwise.
        if ((dirtyFlags & 0x601L) != 0) {
            this.rlBe.setVisibility(viewModelIsShowTitleViewVISIBLEViewGONE);
        }
        // Both title views get the same text; which one is visible depends on isLeftTitle below.
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleCenter, viewModelTitleGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleLeft, viewModelTitleGet);
        }
        // The two values written here are always opposites, so exactly one of the centre and left
        // titles is visible.
        if ((dirtyFlags & 0x604L) != 0) {
            this.tvTitleCenter.setVisibility(viewModelIsLeftTitleViewGONEViewVISIBLE);
            this.tvTitleLeft.setVisibility(viewModelIsLeftTitleViewVISIBLEViewGONE);
        }
        // Right title text updates only on bit 0x20, the view model or a full invalidation.
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleRight, viewModelRightTitleGet);
        }
        // Right title visibility updates on bit 0x100, independent of its text.
        if ((dirtyFlags & 0x700L) != 0) {
            this.tvTitleRight.setVisibility(viewModelRightTitleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowTitle
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.isLeftTitle
        flag 3 (0x8L): viewModel.isTopLauyou
        flag 4 (0x10L): viewModel.isBottomLauyou
        flag 5 (0x20L): viewModel.rightTitle
        flag 6 (0x40L): viewModel.observableList
        flag 7 (0x80L): viewModel.isRightImg
        flag 8 (0x100L): viewModel.isRightTitle
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
