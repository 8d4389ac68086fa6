/*
 * Holds one immutable snapshot of the publish screen: form data, which dialog or selector is open,
 * upload state, success and the category list.
 */
package com.weltario.sxchatapp.joln.publishvideo

data class PublishUiState(
    val formData: PublishFormData = PublishFormData(),
    val isCategorySelectorVisible: Boolean = false,
    val isPriceDialogVisible: Boolean = false,
    val isDurationDialogVisible: Boolean = false,
    val isUploading: Boolean = false,
    val publishSuccess: Boolean = false,
    val categorys: List<VideoCategory> = VideoCategory.defaultCategories
)
