package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.CustomDialogFragment;

import com.landevan.box.miuithemespro.R;
import com.google.android.material.navigation.NavigationView;

public class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CustomDialogFragment.DialogResultListener {
    public BaseDrawerActivity host;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public LinearLayout loadingView;
    public LinearLayout noDataView;
    public Toolbar toolbar;

    @Override
    public void onResult(Boolean confirm, String action) {
        if(confirm) {
            if (action.equals("exit")) {
                host.finishAffinity();
            }
        }
    }

    public final void configureActionBar() {
        if (getSupportActionBar() != null){
            getSupportActionBar().m();
            getSupportActionBar().n();
        }
    }

    public final void hideLoadingViews() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public final void findLoadingViews() {
        loadingView = findViewById(R.id.loadingView);
        noDataView = findViewById(R.id.noDataView);
    }

    public final void setupToolbar(boolean homeAsUpEnabled) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
    }

    public final void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public final void showNoDataView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
        getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
