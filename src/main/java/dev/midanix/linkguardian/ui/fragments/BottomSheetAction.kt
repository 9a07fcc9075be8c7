/*
 * Draws one tappable bottom-sheet row: an icon, then a text label, with taps on the row passed to
 * the caller's callback. The preview renders a single delete row using the theme's error color and
 * a string resource, to check the layout at a 320 dp width.
 */
package dev.midanix.linkguardian.ui.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.midanix.linkguardian.R

@Composable
fun BottomSheetAction(
    imageVector : ImageVector,
    tint : Color,
    text : String,
    onClick : () -> Unit
){
    // Padding comes before clickable in the chain, so the 15 dp and 10 dp margins sit outside the
    // tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The label text doubles as the icon's content description, so callers supply no separate
        // description.
        Icon(imageVector = imageVector, contentDescription = text, tint = tint)
        Text(text = text, modifier = Modifier.padding(start = 6.dp))
    }
}

@Composable
@Preview(showBackground = true, widthDp = 320)
fun BottomSheetActionPreview(){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onClick is empty because the preview only shows the layout.
        BottomSheetAction(
            imageVector = Icons.Default.Delete,
            tint = MaterialTheme.colorScheme.error,
            text = stringResource(id = R.string.delete),
            onClick = {}
        )
    }
}
