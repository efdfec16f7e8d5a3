package com.quasadex.mapwalker;

import android.widget.Filter;

import com.google.android.gms.location.places.AutocompletePrediction;

import java.util.ArrayList;

/**
 * Runs the autocomplete query off the main thread and hands the predictions to the adapter. A
 * failed query or one without matches leaves the adapter empty.
 */
class PredictionFilter extends Filter {

    final PlaceAutocompleteAdapter adapter;

    PredictionFilter(PlaceAutocompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null) {
            ArrayList<AutocompletePrediction> predictions = adapter.queryPredictions(constraint);
            if (predictions != null) {
                results.values = predictions;
                results.count = predictions.size();
            }
        }
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.predictions = (ArrayList<AutocompletePrediction>) results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
