package app.visualization
