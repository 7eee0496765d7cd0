/*
 * Wrapper holding a nullable list of CertificateModel entries under the field tokens.
 */
package com.alnenor.neo.domain.certificatemodel

data class CertificateModelList(
    var tokens: List<CertificateModel>?
)
