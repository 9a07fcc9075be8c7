/*
 * Draws one bookmark as a clickable card, and tapping anywhere on the card hands the bookmark's
 * URL to the platform URI handler. Inside, an optional thumbnail sits left of a column holding the
 * underlined name from linkedText, an overflow icon, an optional description and the tag row from
 * TagFragment. Which optional parts appear depends on the interfaces the bookmark implements and
 * on the showPreviews flag from the caller.
 */
package dev.midanix.linkguardian.ui.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import dev.midanix.linkguardian.data.extensions.Describable
import dev.midanix.linkguardian.data.extensions.Previewable
import dev.midanix.linkguardian.data.generic.Bookmark
import dev.midanix.linkguardian.ui.theme.LinkGuardianTheme

@Composable
fun BookmarkFragment(link: Bookmark, serverUrl: String, showPreviews: Boolean) {
    val uriHandler = LocalUriHandler.current
    val elementModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 5.dp, vertical = 2.dp)
    // The click modifier sits on the Card itself, so a tap on the thumbnail, text or icon also
    // opens the link.
    Card (
        modifier = elementModifier.clickable {
            uriHandler.openUri(link.url)
       }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both checks are needed: the type check smart-casts link so its preview can be read,
            // and showPreviews lets the caller turn images off. The image address is plain
            // concatenation with no slash trimming, so serverUrl S and preview p/1.png give
            // S/p/1.png.
            if (link is Previewable && showPreviews) {
                AsyncImage(
                    model = serverUrl + "/" + link.preview,
                    contentDescription = "",
                    modifier = Modifier
                        .height(80.dp)
                        .width(80.dp)
                        .padding(end = 8.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the name all the width the icon leaves over, which keeps
                    // the icon at the right end of the row.
                    Text(
                        text = linkedText(link.name),
                        modifier = Modifier.weight(1f)
                    )
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = ""
                    )
                }
                // Only Describable bookmarks have truncatedDescription, so other bookmarks show no
                // description line at all.
                if ( link is Describable ) {
                    Text(
                        text = link.truncatedDescription()
                    )
                }
                TagFragment(
                    tags = link.tags
                )
            }
        }
    }
}

/**
 * It is Composable only because it reads the theme's onPrimaryContainer colour. The underline
 * style covers the whole string, from 0 to its length, so an empty name gives an empty span.
 */
@Composable
fun linkedText(text: String): AnnotatedString {
    return buildAnnotatedString {
        append(text)
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                textDecoration = TextDecoration.Underline),
            start = 0,
            end = text.length
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun LinkCardPreview() {
    LinkGuardianTheme(darkTheme = true) {}
}
