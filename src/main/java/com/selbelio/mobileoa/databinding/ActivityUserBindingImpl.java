/*
 * Fills the user profile screen, whose only dynamic content is the included title bar. The static
 * tables map fifteen ids plus one include into a sixteen-slot array. The constructor registers the
 * included binding as a contained child and schedules a first pass. Dirty bits record what
 * changed: 0x1 for the included binding, 0x2 for the bean and 0x8 for a full invalidation. Each
 * pass pushes the bean into the title bar when needed and then runs the child's own pass.
 * Lifecycle owner and invalidation are forwarded to the child, so both bindings stay in step.
 */
package com.selbelio.mobileoa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.TitleBarBean;
import com.selbelio.mobileoa.ui.user.viewmodel.UserViewModel;

public class ActivityUserBindingImpl extends ActivityUserBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to match the 16 slots; the entry says the view in slot 0 (the root) holds the
    // title_bar_include layout, whose binding goes in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(0, 
        new String[] {"title_bar_include"},
        new int[] {1},
        new int[] {R.layout.title_bar_include});
    // Plain ids start at slot 2 because slots 0 and 1 are taken by the root and the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_person_info, 2);
    sViewsWithIds.put(R.id.siv_head_portrait, 3);
    sViewsWithIds.put(R.id.tv_username, 4);
    sViewsWithIds.put(R.id.siv_sex, 5);
    sViewsWithIds.put(R.id.tv_duty, 6);
    sViewsWithIds.put(R.id.tv_company, 7);
    sViewsWithIds.put(R.id.ll_phone, 8);
    sViewsWithIds.put(R.id.siv_phone, 9);
    sViewsWithIds.put(R.id.ll_message, 10);
    sViewsWithIds.put(R.id.siv_message, 11);
    sViewsWithIds.put(R.id.tv_enterprise, 12);
    sViewsWithIds.put(R.id.tv_department, 13);
    sViewsWithIds.put(R.id.tv_phone_number, 14);
    sViewsWithIds.put(R.id.tv_emial, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit is set before the constructor's invalidateAll replaces the value with 0x8.
   */
  private long mDirtyFlags = -1L;

  public ActivityUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the included binding, observed as field 0; onFieldChange relies on that
    // index.
    super(bindingComponent, root, 1
        , (com.selbelio.mobileoa.databinding.TitleBarIncludeBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[11]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[4]
        );
    // Registers the child so that its change notifications arrive at onFieldChange with
    // localFieldId 0, and so it is treated as part of this binding.
    setContainedBinding(this.includeTitleBar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-invalidation bit. It takes part in the 0xa test in executeBindings,
        // which is why the bean is re-pushed after every invalidateAll.
        mDirtyFlags = 0x8L;
    }
    // The child is invalidated as well; otherwise its own views would keep stale values after a
    // full refresh.
    includeTitleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included title bar counts as pending here, because this binding's pass
    // runs the child's pass.
    if (includeTitleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the bean and id 2 is the view model; any other id returns false, so callers
    // can tell the variable was not found.
    if (1 == variableId) {
      setBean((com.selbelio.mobileoa.entity.TitleBarBean) variable);
    }
    else if (2 == variableId) {
      setViewModel((com.selbelio.mobileoa.ui.user.viewmodel.UserViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable TitleBarBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Tells listeners that property 1 changed, then schedules a pass that sees bit 0x2.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable UserViewModel viewModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, and
    // executeBindings never reads this field.
    this.mViewModel = viewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the child so that anything it observes follows the same lifecycle.
    includeTitleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the contained title-bar binding registered in the constructor.
        return onChangeIncludeTitleBar((com.selbelio.mobileoa.databinding.TitleBarIncludeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeTitleBar(TitleBarIncludeBinding IncludeTitleBar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Field id 0 raises bit 0x1, which makes hasPendingBindings true. Returning true
            // reports the change as handled; other field ids are ignored.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during the pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selbelio.mobileoa.entity.TitleBarBean bean = mBean;

    // 0xa is bean (0x2) or full invalidation (0x8). After only setBean the flags are 0x2, and 0x2
    // & 0xa is non-zero, so the bean is pushed. If only the child changed (0x1), the result is 0
    // and the bean is skipped.
    if ((dirtyFlags & 0xaL) != 0) {
      this.includeTitleBar.setBean(bean);
    }
    // Runs the child's pending pass on every pass, whichever bits were set.
    executeBindingsOn(includeTitleBar);
  }
}
