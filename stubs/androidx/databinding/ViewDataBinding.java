/*
 * Each LiveData observation is kept and registered once a lifecycle owner is set; a change reaches
 * its view when LiveData dispatches it, not at the next frame or on executePendingBindings as in
 * the library.
 */
package androidx.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding, which no registry here serves. A
 * binding's LiveData reaches its views while the lifecycle owner is started.
 */
public abstract class ViewDataBinding {
    private final View root;
    private final List<Runnable> observations = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        for (Runnable observation : observations)
            observation.run();
    }

    protected <T> void observe(LiveData<T> data, Observer<T> observer) {
        Runnable observation = () -> data.observe(lifecycleOwner, observer);
        observations.add(observation);
        if (lifecycleOwner != null)
            observation.run();
    }

    protected void bindVisible(View view, LiveData<Boolean> visible) {
        observe(visible, value -> view.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE));
    }

    /**
     * Two-way: the text follows the data, and what is typed is written back.
     */
    protected void bindText(TextView view, MutableLiveData<String> data) {
        observe(data, value -> {
            if (!TextUtils.equals(view.getText(), value == null ? "" : value))
                view.setText(value);
        });
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                if (!text.toString().equals(data.getValue()))
                    data.setValue(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
    }
}
