/*
 * Binding lookup for this module, which maps no layouts of its own; while tagIds stays empty,
 * every lookup gives null or 0, and collectDependencies hands the work on to the base adapters'
 * mapper.
 */
package se.galriria.utils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * Starts empty, so get falls back to 0 for any layoutId and the tag checks below are skipped.
	 */
	public static final SparseIntArray tagIds = new SparseIntArray(0);

	@Override
	public List<DataBinderMapper> collectDependencies() {
		final List<DataBinderMapper> mappers = new ArrayList<>(1);
		mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return mappers;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		int id = tagIds.get(layoutId);
		// A listed layout's view must carry a tag or this throws; otherwise the result is null.
		if (id > 0) {
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		// A null or empty array returns null before views[0] is read.
		if (views == null || views.length == 0) {
			return null;
		}
		int id = tagIds.get(layoutId);
		if (id > 0) {
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		return 0;
	}

	@Override
	public String convertBrIdToString(int localId) {
		return null;
	}
}
