package com.brarivio.clothesdesigner;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Launcher screen. main_fragment shows HomeFragment or DesignsFragment, and the bottom bar items
 * home and designs switch between them; the item of the fragment shown has its on icon.
 */
public class MainActivity extends AppCompatActivity {

    ImageView homeImage, designsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeImage = findViewById(R.id.homeImage);
        designsImage = findViewById(R.id.designsImage);

        findViewById(R.id.home).setOnClickListener(v -> showFragment(new HomeFragment()));
        findViewById(R.id.designs).setOnClickListener(v -> showFragment(new DesignsFragment()));

        // After a recreation the fragment manager has already put back the fragment that was
        // shown, so only the icons are set again.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        } else {
            setIcons(getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
        }
    }

    /**
     * Replaces the fragment in main_fragment with fragment, unless one of the same class is
     * already shown, so tapping the current item again does not reload it.
     */
    private void showFragment(Fragment fragment) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        if (current != null && current.getClass() == fragment.getClass()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        setIcons(fragment instanceof HomeFragment);
    }

    private void setIcons(boolean home) {
        homeImage.setImageResource(home ? R.drawable.ic_home_on : R.drawable.ic_home_off);
        designsImage.setImageResource(home ? R.drawable.ic_designs_off : R.drawable.ic_designs_on);
    }
}
