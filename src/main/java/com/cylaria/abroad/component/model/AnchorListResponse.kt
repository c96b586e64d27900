/*
 * A list response typed to AnchorItem entries; it adds nothing to ListResponse.
 */
package com.cylaria.abroad.component.model

class AnchorListResponse : ListResponse<AnchorItem>()
