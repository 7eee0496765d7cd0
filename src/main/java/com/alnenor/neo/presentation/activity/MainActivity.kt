package com.alnenor.neo.presentation.activity

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
