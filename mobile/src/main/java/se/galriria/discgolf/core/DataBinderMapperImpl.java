/*
 * Maps layout ids to data bindings for this module, which holds no layouts of its own. The
 * layoutIds table is empty, so each lookup falls through to null or 0. Binding of other layouts is
 * left to the base adapters mapper returned from collectDependencies.
 */
package se.galriria.discgolf.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout id to an internal index. SparseIntArray.get returns 0 for an absent key, so while
   * this map stays empty every id reads as unbound.
   */
  public final static SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mapperList = new ArrayList<DataBinderMapper>(1);
    mapperList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mapperList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Only a positive index marks a bound layout, and its root view must then carry a tag; tagged
    // or not, the method ends by returning null.
    if (layoutIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  // This module has no bound layouts of its own
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
