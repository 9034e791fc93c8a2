package com.obraren.tool.utils.permission;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionGuideActivity extends AppCompatActivity {
}
